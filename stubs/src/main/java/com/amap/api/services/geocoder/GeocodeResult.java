// Stand-in for the AMap search SDK's forward geocode answer; the app only names it in its listener and never asks one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
