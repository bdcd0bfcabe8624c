/*
 * Builds a ball-training plan as an ordered list of groups, each with a squeeze time, a relax time
 * and a repeat count, added through the chainable addCommand. The totals are computed from the
 * list on each call, so they reflect the groups at that moment. Type, kind, code and name are
 * fixed at construction; stage and ball number are set later.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 凯格尔球训练参数：种类 1 阶段、2 自由、3 情景，项目编号、名称、球数和一组组收缩/放松指令
 */
public class KfqDrillParam implements Serializable {

    private final int drillType;
    private final String projectKind;
    private final String projectcode;
    private final String name;
    private int stage;
    private int ballNum;
    private List<Command> commandList = new ArrayList<>();

    public KfqDrillParam(int drillType, String projectKind, String projectcode, String name) {
        this.drillType = drillType;
        this.projectKind = projectKind;
        this.projectcode = projectcode;
        this.name = name;
    }

    /**
     * Returns this so calls can be chained; each group added here gets countConsumeType 1.
     */
    public KfqDrillParam addCommand(int shrinkTime, int relaxTime, int count) {
        Command command = new Command();
        command.setShrinkTime(shrinkTime);
        command.setRelaxTime(relaxTime);
        command.setCount(count);
        command.setCountConsumeType(1);
        commandList.add(command);
        return this;
    }

    /** 总时长（毫秒） */
    public long getTotalTime() {
        long total = 0;
        for (Command command : commandList) {
            // The cast to long comes before the multiplication so large counts do not overflow
            // int. A group with a 10 s squeeze, 10 s relax and 30 repeats adds 30 × 20 × 1000 =
            // 600000 ms.
            total += (long) command.count * (command.shrinkTime + command.relaxTime) * 1000;
        }
        return total;
    }

    public int getTotalCount() {
        int total = 0;
        for (Command command : commandList) {
            // Sums the repeats over all groups: stage 2 with its extra group gives 30 + 14 = 44.
            total += command.count;
        }
        return total;
    }

    public int getDrillType() {
        return drillType;
    }

    public String getProjectKind() {
        return projectKind;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public String getName() {
        return name;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getBallNum() {
        return ballNum;
    }

    public void setBallNum(int ballNum) {
        this.ballNum = ballNum;
    }

    public List<Command> getCommandList() {
        return commandList;
    }

    public void setCommandList(List<Command> commandList) {
        // Replaces the list reference itself; a null list makes both totals throw.
        this.commandList = commandList;
    }

    /**
     * 一组：每次收缩 shrinkTime 秒、放松 relaxTime 秒，共 count 次
     */
    public static class Command implements Serializable {
        private int shrinkTime;
        private int relaxTime;
        private int count;
        private int countConsumeType;

        public int getShrinkTime() {
            return shrinkTime;
        }

        public void setShrinkTime(int shrinkTime) {
            this.shrinkTime = shrinkTime;
        }

        public int getRelaxTime() {
            return relaxTime;
        }

        public void setRelaxTime(int relaxTime) {
            this.relaxTime = relaxTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCountConsumeType() {
            return countConsumeType;
        }

        public void setCountConsumeType(int countConsumeType) {
            this.countConsumeType = countConsumeType;
        }
    }
}
