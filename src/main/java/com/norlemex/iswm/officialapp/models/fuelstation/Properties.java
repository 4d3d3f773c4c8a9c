/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.norlemex.iswm.officialapp.models.fuelstation;

public class Properties {
}
