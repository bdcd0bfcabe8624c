/*
 * Stand-in for the aigestudio DatePicker's DPCManager (served by no registry): the one store of
 * the days that pickers mark, given as "yyyy-M-d" (leading zeros allowed), kept until clearCache.
 */
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DPCManager {

    private static final DPCManager INSTANCE = new DPCManager();
    private final Set<String> mDecorT = new HashSet<>();

    public static DPCManager getInstance() {
        return INSTANCE;
    }

    /** Adds these days to the marked ones; a text that is not a date is left out. */
    public void setDecorT(List<String> days) {
        if (days == null) {
            return;
        }
        for (String day : days) {
            String[] parts = day == null ? new String[0] : day.trim().split("-");
            if (parts.length == 3) {
                try {
                    mDecorT.add(key(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public boolean isDecorT(int year, int month, int day) {
        return mDecorT.contains(key(year, month, day));
    }

    /** Forgets every marked day. */
    public void clearCache() {
        mDecorT.clear();
    }

    private static String key(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }
}
