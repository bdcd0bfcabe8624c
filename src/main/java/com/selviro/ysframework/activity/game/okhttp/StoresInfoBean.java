/*
 * A mutable store record holding identity, name, address, avatar, phone, coordinates and opening
 * times as strings. It also carries two lists, for the store's pictures and its services. Every
 * field has a getter and setter, and the class is Serializable. StorePictureListDto and
 * StoresServeListDto are Serializable too, so the whole record, lists included, can be put in an
 * Intent extra or Bundle.
 */
package com.selviro.ysframework.activity.game.okhttp;

import com.selviro.ysframework.activity.game.dto.StorePictureListDto;
import com.selviro.ysframework.activity.store.dto.StoresServeListDto;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 附近门店（名称、地址、位置、营业时间、图片和服务）
 */
public class StoresInfoBean implements Serializable {

    private String memberId;
    private String name;
    private String address;
    private String avatar;
    private String phone;
    /**
     * Latitude and longitude are plain doubles and stay 0.0 unless set.
     */
    private double lat;
    private double lon;
    /**
     * Opening and closing times are plain strings with no parsing here, so any time comparison
     * must parse them first.
     */
    private String serviceStartTime;
    private String serviceEndTime;
    /**
     * Both lists stay null until set, so callers should check before iterating.
     */
    private List<StorePictureListDto> memberStorePictureList;
    private List<StoresServeListDto> memberStoreServiceList;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getServiceStartTime() {
        return serviceStartTime;
    }

    public void setServiceStartTime(String serviceStartTime) {
        this.serviceStartTime = serviceStartTime;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public void setServiceEndTime(String serviceEndTime) {
        this.serviceEndTime = serviceEndTime;
    }

    public List<StorePictureListDto> getMemberStorePictureList() {
        return memberStorePictureList;
    }

    /**
     * Stores the given list by reference.
     */
    public void setMemberStorePictureList(List<StorePictureListDto> memberStorePictureList) {
        this.memberStorePictureList = memberStorePictureList;
    }

    public List<StoresServeListDto> getMemberStoreServiceList() {
        return memberStoreServiceList;
    }

    public void setMemberStoreServiceList(List<StoresServeListDto> memberStoreServiceList) {
        this.memberStoreServiceList = memberStoreServiceList;
    }
}
