// Stand-in for Baidu Location SDK (not served): MapActivity only declares fields of this type.
package com.baidu.location;

public class LocationClientOption {
}
