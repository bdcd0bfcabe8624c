/*
 * Stand-in for the aigestudio DatePicker's DPMode (served by no registry): whether a tap picks one
 * day, toggles days of a set, or does nothing.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
