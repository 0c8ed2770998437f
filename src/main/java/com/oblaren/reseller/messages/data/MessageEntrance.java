/*
 * Plain data holder for one message tab entry, with a method that makes a fresh copy of it.
 */
package com.oblaren.reseller.messages.data;

public class MessageEntrance{
    /**
     * Copies six fields but not needSpecialUI or selected, so the copy always starts with both at
     * their default of false.
     */
    public MessageEntrance copyInstance(){
         MessageEntrance entrance = new MessageEntrance();
         entrance.emptyTip=this.emptyTip;
         entrance.messageTaskType=this.messageTaskType;
         entrance.nonReadNumber=this.nonReadNumber;
         entrance.seqNo=this.seqNo;
         entrance.tabIconUrl=this.tabIconUrl;
         entrance.title=this.title;
         return entrance;
    }
    public String title;
    public String emptyTip;
    public String tabIconUrl;
    public int messageTaskType;
    public int nonReadNumber;
    public int seqNo;
    public boolean needSpecialUI = false;
    public boolean selected = false;
}
