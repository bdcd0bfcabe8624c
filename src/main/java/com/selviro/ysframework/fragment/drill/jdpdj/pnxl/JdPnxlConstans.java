/*
 * Builds the timed plan for one exercise session into static state that other code reads:
 * JdPnxlTime holds the session length, JdPnxlList holds entries made from an offset and a value,
 * JdPnxlFJList holds a flat two-entry line from 0 to the end, and soundPlay maps offsets to sound
 * codes. Either init method must run before these are read. Each one clears all three collections
 * first, so the last call wins. Both put code 0 at offset 0, code 2 at offset 2 and code 1 at the
 * end offset.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.pnxl;

import com.selviro.ysframework.fragment.drill.jdpdj.JdpdjBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdPnxlConstans {

	/**
	 * Replaced by WaitSeconds*60 on each init, so 80 holds only until the first call.
	 */
	public static int JdPnxlTime=80;


	public static Map<Integer, Integer> soundPlay = new HashMap<Integer, Integer>();

  
	public static List<JdpdjBean> JdPnxlList = new ArrayList<JdpdjBean>();
	public static List<JdpdjBean> JdPnxlFJList = new ArrayList<JdpdjBean>();


	public static void  initJdPnxlPrimary(int WaitSeconds,int GorundSeconds, int HoldSeconds,int FastSeconds, int RestSeconds){


         JdPnxlList.clear();
         JdPnxlFJList.clear();
		 soundPlay.clear();

		 // Example: WaitSeconds 1 gives 60, so the loop below runs for i = 0, 20 and 40.
		 JdPnxlTime=WaitSeconds*60;


        soundPlay.put(0,0);
        soundPlay.put(2,2);



		 JdPnxlList.add(new JdpdjBean(0,5));
		// Each 20-step cycle adds entries from i+10 to i+20. Each block is kept only if its guard
		// offset is below JdPnxlTime, so the last cycle can be cut short. With 60, the i=40 pass
		// still passes its i+19 guard, and its final entry lands at 60.
		for(int i=0;i<JdPnxlTime;i+=20){

			//第1组 放松
			if(i+10<JdPnxlTime){
				JdPnxlList.add(new JdpdjBean(i+10,5));
				soundPlay.put(i+10,3);
				JdPnxlList.add(new JdpdjBean(i+11,GorundSeconds));
			}
			//第1组 闭
			if(i+14<JdPnxlTime){
				JdPnxlList.add(new JdpdjBean(i+14,GorundSeconds));
				soundPlay.put(i+14,3);
				JdPnxlList.add(new JdpdjBean(i+15,FastSeconds));
			}
			//第1组 预松
			if(i+15<JdPnxlTime) {
				soundPlay.put(i + 15, 2);
				JdPnxlList.add(new JdpdjBean(i + 16, GorundSeconds));

			}
			//第2组 缩
			if(i+19<JdPnxlTime){
				JdPnxlList.add(new JdpdjBean(i+19,GorundSeconds));
				soundPlay.put(i+19,2);
				JdPnxlList.add(new JdpdjBean(i+20,5));
			}

		}

		JdPnxlFJList.add(new JdpdjBean(0,0));
		JdPnxlFJList.add(new JdpdjBean(JdPnxlTime,0));
        soundPlay.put(JdPnxlTime,1);

	}





	public static void  initJdPnxlSenior(int WaitSeconds,int GorundSeconds, int HoldSeconds,int FastSeconds, int RestSeconds){

		JdPnxlList.clear();
		JdPnxlFJList.clear();
		soundPlay.clear();

		JdPnxlTime=WaitSeconds*60;

		soundPlay.put(0,0);
		soundPlay.put(2,2);


		JdPnxlList.add(new JdpdjBean(0,5));
		// Each 28-step cycle covers i+10 to i+28. With JdPnxlTime 60, i takes 0, 28 and 56. At 56
		// every guard fails, so that pass adds nothing, while the pass at 28 ends with an entry at
		// 56.
		for(int i=0;i<JdPnxlTime;i+=28){

			//第1组 放松
			if(i+11<JdPnxlTime){
				JdPnxlList.add(new JdpdjBean(i+10,5));
				soundPlay.put(i+10,3);
				JdPnxlList.add(new JdpdjBean(i+11,GorundSeconds));
			}

			//第1组 闭
			if(i+15<JdPnxlTime){

				JdPnxlList.add(new JdpdjBean(i+14,GorundSeconds));
				soundPlay.put(i+14,3);
				JdPnxlList.add(new JdpdjBean(i+15,FastSeconds));
			}
			//第1组 预松
			if(i+16<JdPnxlTime) {
				soundPlay.put(i + 15, 2);
				JdPnxlList.add(new JdpdjBean(i + 16, GorundSeconds));
			}
			//第1组 低张力
			if(i+18<JdPnxlTime) {
				soundPlay.put(i + 18,3);
				JdPnxlList.add(new JdpdjBean(i + 18, GorundSeconds));

			}

			//第2组 紧
			if(i+20<JdPnxlTime) {

				JdPnxlList.add(new JdpdjBean(i + 19, FastSeconds));
				soundPlay.put(i + 19, 2);
				JdPnxlList.add(new JdpdjBean(i + 20, GorundSeconds));
			}

			//第2组 低张力
			if(i+22<JdPnxlTime) {
				JdPnxlList.add(new JdpdjBean(i+22,GorundSeconds));
				soundPlay.put(i+22,3);
			}
			//第2组 缩
			if(i+23<JdPnxlTime){
				JdPnxlList.add(new JdpdjBean(i+23,FastSeconds));
				soundPlay.put(i+23,2);
			}

			//第2组 松
			if(i+24<JdPnxlTime) {
				JdPnxlList.add(new JdpdjBean(i + 24, GorundSeconds));

			}
			//第3组 休息
			if(i+27<JdPnxlTime){
				JdPnxlList.add(new JdpdjBean(i+27,GorundSeconds));
				soundPlay.put(i+27,2);
				JdPnxlList.add(new JdpdjBean(i+28,5));
			}

		}

		soundPlay.put(JdPnxlTime,1);
		JdPnxlFJList.add(new JdpdjBean(0,0));
		JdPnxlFJList.add(new JdpdjBean(JdPnxlTime,0));
	}
	
	
}
