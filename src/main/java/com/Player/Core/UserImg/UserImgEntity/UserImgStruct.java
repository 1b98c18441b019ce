package com.Player.Core.UserImg.UserImgEntity;

public class UserImgStruct {
}
