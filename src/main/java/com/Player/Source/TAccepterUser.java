package com.Player.Source;

public class TAccepterUser {
}
