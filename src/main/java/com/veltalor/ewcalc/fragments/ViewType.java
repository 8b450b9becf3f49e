/*
 * Enumerates two view kinds, Latitude and Longitude, visible only within this package.
 */
package com.veltalor.ewcalc.fragments;

enum ViewType{
    Latitude,
    Longitude
}
