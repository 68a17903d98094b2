/*
 * Serializable bean for one selectable list entry, holding a boat name, a boat id and a choose
 * flag. The flag defaults to false until setChoose changes it. The getters return fields
 * unchanged, including null.
 */
package cn.brinolix.entity;

import java.io.Serializable;

public class AlarmlistEntity implements Serializable{
	private static final long serialVersionUID = -4903216384304080484L;
	private String boatname;
			 private String boatid ;
		     private boolean choose;
		    
		    
			public String getBoatname() {
				return boatname;
			}
			public void setBoatname(String boatname) {
				this.boatname = boatname;
			}
			public String getBoatid() {
				return boatid;
			}
			public void setBoatid(String boatid) {
				this.boatid = boatid;
			}
			public boolean isChoose() {
				return choose;
			}
			public void setChoose(boolean choose) {
				this.choose = choose;
			}
		    
		
}
