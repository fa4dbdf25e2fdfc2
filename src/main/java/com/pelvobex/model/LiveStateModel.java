/*
 * Declares no fields, so an instance holds no reply data.
 */
package com.pelvobex.model;

public class LiveStateModel {
}
