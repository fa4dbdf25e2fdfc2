package com.pelvobex.model;

public class onlineSourceModel {
}
