// Stand-in for ArcGIS Runtime for Android 10.x (not served): how a Graphic would be drawn (nothing is drawn here).
package com.esri.core.symbol;

public interface Symbol {
}
