/*
 * Maps a device code string to a new FunctionBean that says which feature groups are on for that
 * device and which flags are on inside each group. functionSelect starts from all-false detail
 * beans. A matching switch case then overwrites the top-level flags and replaces only the detail
 * beans that device supports, and all four detail beans are attached to the result. Codes 36, 37
 * and 38 also pass BleUtils.getTimeBytes() to WriteOrNotify.writeData, so looking up those codes
 * writes to the device as well as building the bean.
 */
package com.selviro.ysframework.function;

import com.selviro.ysframework.ble.service.BleUtils;
import com.selviro.ysframework.ble.service.WriteOrNotify;

/**
 * Has no fields, so one call does not affect another, apart from the device write done for some
 * codes.
 */
public class FunctionUtils {
    /**
     * 获取设备对应的功能
     */
    public static FunctionBean functionSelect(String code) {
        // A new FunctionBean is built on every call, so callers may change its public fields
        // without affecting later lookups; its name starts null and isBattery starts true.
        FunctionBean functionBean = new FunctionBean();

        // These locals start with every flag false; a case replaces only the groups it enables,
        // and the rest are still attached at the end, so the result never carries a null detail
        // bean.
        XbkfBean xbkfBean = new XbkfBean();
        FbkfBean fbkfBean = new FbkfBean();
        PdjkfBean pdjkfBean = new PdjkfBean();
        PdjxlBean pdjxlBean = new PdjxlBean();

        // A String switch matches by equals, so the code must be exact, for example "30" and not
        // "030" or " 30"; a null code throws NullPointerException before any case runs, and
        // unlisted codes such as "41" or "42" go to default.
        switch (code) {
            case "30":
                // Each case sets the name and all eight top-level flags explicitly instead of
                // relying on the FunctionBean defaults.
                functionBean.name = "MMK218i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = false;
                functionBean.isVolume = false;
                functionBean.isStorage = false;
                functionBean.isLease = false;
                // Arguments map in order to p, custom, pz1 and pz2, so only p and custom are
                // enabled.
                pdjkfBean = new PdjkfBean(true, true, false, false);
                break;
            case "31":
                functionBean.name = "MMK220i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isStorage = false;
                functionBean.isLease = false;
                pdjkfBean = new PdjkfBean(true, true, false, false);
                // The six-argument PdjxlBean constructor turns on swfkxl and pdjpg1 and leaves the
                // other eight flags false.
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                break;
            case "32":
                functionBean.name = "D208i";
                // isBattery must be set false here because FunctionBean defaults it to true;
                // without this line the device would report a battery.
                functionBean.isBattery = false;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = false;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isStorage = false;
                functionBean.isLease = false;
                // Only the PDJXL detail bean is replaced; pdjkfBean stays the all-false instance
                // from the start of the method, in line with isPDJKFOpen being false.
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                break;
            case "33":
                functionBean.name = "MMK320i";
                functionBean.isBattery = false;
                // This is the first code to open the XBKF and FBKF groups, and it enables volume
                // and lease but not storage.
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = false;
                functionBean.isPDJXLOpen = false;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = false;
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                // In order, this turns on the first six flags, zgfj through chhf, and leaves
                // chybzt, jqzt, chsx, hjtt and cglhfl false.
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                break;
            case "34":
                // Codes 34 and 35 return the same name string but different flags: 34 leaves
                // isVolume and isLease false and enables more FBKF items. A caller that tells
                // devices apart by name alone cannot tell these two apart.
                functionBean.name = "MMK520i";
                functionBean.isBattery = false;
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                // The seventh and eighth arguments, chybzt and jqzt, are true here and in no other
                // FBKF setup in this method.
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, true, true, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                break;
            case "35":
                functionBean.name = "MMK520i";
                functionBean.isBattery = false;
                functionBean.isXBKFOpen = true;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = false;
                xbkfBean = new XbkfBean(true, true, true, true, true, true);
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                break;
            //========================带电量============================
            case "36":
                // Codes 36, 37 and 38 are the only ones that set isStorage true, and the only ones
                // that write to the device during the lookup.
                functionBean.name = "MMK420i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = true;
                pdjkfBean = new PdjkfBean(true, true, false, false);
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                // The time bytes are written as soon as this code is matched, before the bean is
                // returned; each lookup of this code repeats the write.
                WriteOrNotify.writeData(BleUtils.getTimeBytes());
                break;
            case "37":
                functionBean.name = "MMK425i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                // FBKF is opened without PDJKF, so pdjkfBean keeps its all-false value while
                // fbkfBean and pdjxlBean are replaced.
                functionBean.isPDJKFOpen = false;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = true;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                // This is the same device write as for code 36, done again on every lookup.
                WriteOrNotify.writeData(BleUtils.getTimeBytes());
                break;
            case "38":
                functionBean.name = "MMK430i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = true;
                functionBean.isLease = true;
                functionBean.isStorage = true;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                WriteOrNotify.writeData(BleUtils.getTimeBytes());
                break;
            case "39":
                functionBean.name = "MMK228i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = false;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                // All four PDJKF arguments are true, so pz1 and pz2 are enabled only for codes 39
                // and 40.
                pdjkfBean = new PdjkfBean(true, true, true, true);
                break;
            case "40":
                functionBean.name = "MMK230i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = false;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                pdjkfBean = new PdjkfBean(true, true, true, true);
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                break;
            case "43":
                functionBean.name = "MMK620i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                // The ten-argument constructor leaves swfkxl and pdjpg1 false and turns on the
                // other eight flags, including the four jd_ flags that the six-argument form
                // cannot set.
                pdjxlBean = new PdjxlBean(false, false, true, true, true,
                        true, true, true, true, true);
                break;
            case "44":
                functionBean.name = "MMK618i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                // This differs from the usual FBKF set only in the fourth argument, so fzjkf is
                // false for this code.
                fbkfBean = new FbkfBean(true, true, true, false, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                // This is the same as code 43 except for the ninth argument, so jd_pnxl is false.
                pdjxlBean = new PdjxlBean(false, false, true, true, true,
                        true, true, true, false, true);
                break;
            case "45":
                functionBean.name = "MMK630i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                // Code 45 uses the six-argument PDJXL set, unlike codes 43, 44 and 46 to 48, which
                // use the ten-argument form.
                pdjxlBean = new PdjxlBean(true, true, false, false, false, false);
                break;
            case "46":
                functionBean.name = "MMK635i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                pdjxlBean = new PdjxlBean(false, false, true, true, true,
                        true, true, true, true, true);
                break;
            case "47":
                functionBean.name = "MMK640i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                // All ten PDJXL arguments are false, which gives the same values as the
                // no-argument PdjxlBean.
                pdjxlBean = new PdjxlBean(false, false, false, false, false,
                        false, false, false, false, false);
                break;
            case "48":
                functionBean.name = "MMK650i";
                functionBean.isBattery = true;
                functionBean.isXBKFOpen = false;
                functionBean.isFBKFOpen = true;
                functionBean.isPDJKFOpen = true;
                functionBean.isPDJXLOpen = true;
                functionBean.isVolume = false;
                functionBean.isLease = false;
                functionBean.isStorage = false;
                fbkfBean = new FbkfBean(true, true, true, true, true,
                        true, false, false, false, false, false);
                pdjkfBean = new PdjkfBean(true, true, false, false);
                // All ten PDJXL flags are true; this is the only code that enables swfkxl and
                // pdjpg1 together with the jd_ flags.
                pdjxlBean = new PdjxlBean(true, true, true, true, true,
                        true, true, true, true, true);
                break;
            default:
                // An unmatched code returns a null name, isBattery true, every other flag false
                // and all-false detail beans, and writes nothing to the device.
                break;
        }
        // These assignments come after the switch, so they always replace the detail beans made by
        // FunctionBean's constructor, whether or not the case changed a local.
        functionBean.xbkfBean = xbkfBean;
        functionBean.fbkfBean = fbkfBean;
        functionBean.pdjkfBean = pdjkfBean;
        functionBean.pdjxlBean = pdjxlBean;

        return functionBean;
    }
}
