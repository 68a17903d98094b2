/*
 * Holds one ship's position report and static details as a serializable bean, keeping most values
 * as strings and only longitude and latitude as doubles. Plain getters and setters move each field
 * in and out unchanged, with no null handling. isChange compares a record against another one to
 * decide whether its movement state differs.
 */
package cn.brinolix.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class AIS implements Serializable{

	private static final long serialVersionUID = 7156427789407140346L;
	
	static Set<String> sets = new HashSet<String>();

	private String iMMSI;
	private String fCOG;
	private String fSOG;
	/**
	 * Both coordinates default to 0.0 and are compared by exact equality in isChange, so any
	 * difference in the last digit counts as a change.
	 */
	private double fLongitude, fLatitude;
	private String iTrueHeading;
	private String iNavStatus;
	private String HQtime;
	
	private String szName;
	private String szCallSign;
	private String szDestination;
	private String iTypeShipCargo;
	private String iLength;
	private String iWidth; 
	private String fMaxStaticDraught;
	private String iMo;
	/**
	 * The ETA is kept as four separate strings for month, day, hour and minute, and none of them
	 * is read by isChange.
	 */
	private String ETAiMonth;
	private String ETAiDay;
	private String ETAiHour;
	private String ETAiMinute;
	public String getiMMSI() {
		return iMMSI;
	}
	public void setiMMSI(String iMMSI) {
		this.iMMSI = iMMSI;
	}
	public String getfCOG() {
		return fCOG;
	}
	public void setfCOG(String fCOG) {
		this.fCOG = fCOG;
	}
	public String getfSOG() {
		return fSOG;
	}
	public void setfSOG(String fSOG) {
		this.fSOG = fSOG;
	}
	public double getfLongitude() {
		return fLongitude;
	}
	public void setfLongitude(double fLongitude) {
		this.fLongitude = fLongitude;
	}
	public double getfLatitude() {
		return fLatitude;
	}
	public void setfLatitude(double fLatitude) {
		this.fLatitude = fLatitude;
	}
	public String getiTrueHeading() {
		return iTrueHeading;
	}
	public void setiTrueHeading(String iTrueHeading) {
		this.iTrueHeading = iTrueHeading;
	}
	public String getiNavStatus() {
		return iNavStatus;
	}
	public void setiNavStatus(String iNavStatus) {
		this.iNavStatus = iNavStatus;
	}
	
	public String getHQtime() {
		return HQtime;
	}
	public void setHQtime(String hQtime) {
		HQtime = hQtime;
	}
	
	public String getSzName() {
		return szName;
	}
	public void setSzName(String szName) {
		this.szName = szName;
	}
	public String getSzCallSign() {
		return szCallSign;
	}
	public void setSzCallSign(String szCallSign) {
		this.szCallSign = szCallSign;
	}
	public String getSzDestination() {
		return szDestination;
	}
	public void setSzDestination(String szDestination) {
		this.szDestination = szDestination;
	}
	public String getiTypeShipCargo() {
		return iTypeShipCargo;
	}
	public void setiTypeShipCargo(String iTypeShipCargo) {
		this.iTypeShipCargo = iTypeShipCargo;
	}
	public String getiLength() {
		return iLength;
	}
	public void setiLength(String iLength) {
		this.iLength = iLength;
	}
	public String getiWidth() {
		return iWidth;
	}
	public void setiWidth(String iWidth) {
		this.iWidth = iWidth;
	}
	public String getfMaxStaticDraught() {
		return fMaxStaticDraught;
	}
	public void setfMaxStaticDraught(String fMaxStaticDraught) {
		this.fMaxStaticDraught = fMaxStaticDraught;
	}
	public String getiMo() {
		return iMo;
	}
	public void setiMo(String iMo) {
		this.iMo = iMo;
	}
	public String getETAiMonth() {
		return ETAiMonth;
	}
	public void setETAiMonth(String eTAiMonth) {
		ETAiMonth = eTAiMonth;
	}
	public String getETAiDay() {
		return ETAiDay;
	}
	public void setETAiDay(String eTAiDay) {
		ETAiDay = eTAiDay;
	}
	public String getETAiHour() {
		return ETAiHour;
	}
	public void setETAiHour(String eTAiHour) {
		ETAiHour = eTAiHour;
	}
	public String getETAiMinute() {
		return ETAiMinute;
	}
	public void setETAiMinute(String eTAiMinute) {
		ETAiMinute = eTAiMinute;
	}
	
	/**
	 * Returns false only when course, longitude, latitude, true heading and navigation status all
	 * match; speed, name and every other field are ignored. For example, two reports that differ
	 * only in fSOG give false, while longitudes 120.5 and 120.5000001 give true. The string
	 * comparisons are called on this object's fields, so fCOG, iTrueHeading and iNavStatus here
	 * must be non-null or a NullPointerException is thrown; a null on the other record just counts
	 * as different.
	 */
	public boolean isChange(AIS ais){
		boolean isChange = true;
		if(fCOG.equals(ais.fCOG) && 
				fLongitude == ais.fLongitude && 
				fLatitude == ais.fLatitude && 
						iTrueHeading.equals(ais.iTrueHeading) &&
								iNavStatus.equals(ais.iNavStatus)){
			isChange = false;
		}
		
		return isChange;
	}
	
}
