/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.pelvobex.model;

public class HttpSuccessNoticeModel {
}
