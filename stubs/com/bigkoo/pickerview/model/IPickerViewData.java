/*
 * Stand-in for Android-PickerView's IPickerViewData (served by no registry): an option that names
 * itself on the wheel.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
