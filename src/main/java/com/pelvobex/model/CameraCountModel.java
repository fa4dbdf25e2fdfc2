/*
 * Fieldless model; parsing into it keeps none of the reply's values.
 */
package com.pelvobex.model;

public class CameraCountModel {
}
