package com.Player.Source;

public class TFileOpOrder {
}
