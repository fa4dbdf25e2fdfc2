/*
 * Has no fields, so Gson yields an empty instance and ignores the reply's content.
 */
package com.pelvobex.model;

public class AdvertListModel {
}
