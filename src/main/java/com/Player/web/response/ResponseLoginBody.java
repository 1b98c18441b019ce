/*
 * Holds the body of a login response, with email, name, phone and avatar as public fields and the
 * other profile data behind getter and setter pairs. fastjson reaches the private fields only
 * through these accessors. A renamed getter drops that key from toJsonString, and a renamed setter
 * leaves it unset when parsing.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ResponseLoginBody {
    public String user_email;              //邮箱
    public String user_name;               //用户名
    public String user_phone;              //电话号码
    public String img;                     //头像
    private int sex;                       //性别
    private String address;                //地址
    private String online_duration;        //在线时长
    private String birth_time;             //生日
    private int role_id;                   //角色ID
    private String telephone;              //手机
    private List<String> disable_apis;     //不可用的接口


    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOnline_duration() {
        return online_duration;
    }

    public void setOnline_duration(String online_duration) {
        this.online_duration = online_duration;
    }

    public String getBirth_time() {
        return birth_time;
    }

    public void setBirth_time(String birth_time) {
        this.birth_time = birth_time;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object.
     */
    public List<String> getDisable_apis() {
        return disable_apis;
    }

    public void setDisable_apis(List<String> disable_apis) {
        this.disable_apis = disable_apis;
    }


    /**
     * Writes public fields and getter values, and because fastjson skips null values by default,
     * unset strings and the list are left out.
     */
    public String toJsonString(){
        return JSON.toJSONString(this);
    }
}
