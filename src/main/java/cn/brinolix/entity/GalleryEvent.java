/*
 * Event carrying a public list of AIS_1 items, null until assigned.
 */
package cn.brinolix.entity;

import java.util.List;

public class GalleryEvent {

	public List<AIS_1> list;
}
