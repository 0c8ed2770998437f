/*
 * Holds one public boolean selection flag, set from the only constructor's argument.
 */
package com.oblaren.reseller.prompt.payloads;

/**
 * 记录当前item是否被选中
 */
public class UpdatePromptItemPayloads {

    public boolean isSelected = false;

    public UpdatePromptItemPayloads(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
