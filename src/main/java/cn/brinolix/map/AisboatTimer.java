/*
 * Starts a timer at construction that requests AIS boat data through AisBoatEvent.getaisboatdata
 * at once and then every 10 seconds, on the timer's own background thread.
 */
package cn.brinolix.map;

import android.content.Context;

import cn.brinolix.business.AisBoatEvent;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AisboatTimer extends Timer {

	public final static int REFRESHTIME = 10*1000;// ms

	Context mContext;
	public AisboatTimer(Context mContext) {
		this.mContext=mContext;
		schedule(new AisboatTask(), new Date(), REFRESHTIME);
	}

	long updateTime=-1;
	class AisboatTask extends TimerTask {

		@Override
		public void run() {
			long mill   =   System.currentTimeMillis()-updateTime;
			
			// 10秒一次查询事件
			if(updateTime==-1 || mill >= REFRESHTIME){
			updateTime = System.currentTimeMillis();
			AisBoatEvent.getaisboatdata(mContext);
		}

		}
	}
}
