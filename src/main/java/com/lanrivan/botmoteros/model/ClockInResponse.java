/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.lanrivan.botmoteros.model;

public class ClockInResponse {
}
