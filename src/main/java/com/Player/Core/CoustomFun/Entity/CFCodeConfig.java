package com.Player.Core.CoustomFun.Entity;

public class CFCodeConfig {
}
