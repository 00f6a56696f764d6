package com.jalrovan.mumu.bean.message;

/**
 * Message Unite
 */
public enum MsgType {
    // System type message, such as system startup, shutdown, network state
    MT_System(0, 0), MT_Sys_Net, MT_Server_Config,
    // Send the application inside the notice, such as sending message update, update message error, etc.
    MT_App_Exit(1, 0), MT_App_Login(1, 1), MT_App_CoreService(1, 2),
    MT_App_Push(1, 3), MT_App_IMStatus(1, 4), MT_App_IMNotify(1, 5), MT_App_Forground(1, 6), MT_App_Push_MSG(1, 7),

    // tool message
    MT_Util_Location(6, 0), // Location got.
    // Configuration changes, such as local storage changes, recycling existing, etc.
    MT_Cfg_Change(2, 0), MT_Privilege_Change(2, 1),
    // My information changes, such as attentionCount, HeadImg, InfoChange, follow, like, gift
    MT_MyInfo_Change(3, 0), MT_Update_MyInfo(3, 1), MT_Balance_Change,
    // User to join the notification list
    User_List_Msg_Change,
    MT_Chat_System, MT_Chat_Whisper, MT_Unread_change,
    // These messages can not be displayed in the session window
    MT_CMD_Notify,
    // Jump Tab
    MT_Jump_Tab,
    // Chat call to change
    MT_Chat_Can, MT_Complete_Info, MT_Share_OK, MT_Heart_List, MT_Pay_Success,
    // Chat - dialogue box (show the blacklist)
    MT_Chat_Pull_the_black,
    // The start button inside the Heart Button
    MT_Heart_isVisible,
    // Network State Change
    MT_Network_Status_Change,
    MT_HomeWorld,
    // The external form of the client shell needs to be disabled.
    MT_APP_Suspension_Notice,
    // The external form of the internal chat page need to be forbidden to turn off the conversation
    MT_Inner_Suspension_Notice,
    // Activities Page Notice
    MT_APP_Act_Msg,
    // friend change
    MT_Contacts_Change;

    /**
     * Constants made with the no-arg constructor keep both fields at 0. So several types share the
     * pair (0, 0) with MT_System, and the pair does not tell types apart.
     */
    private int majorType; // first layer classification
    private int minorType; // second layer classification

    MsgType() {
    }

    /**
     * Major groups used here are 0 system, 1 app, 2 config, 3 my info and 6 tools. Minor numbers
     * count from 0 inside a group.
     */
    MsgType(int majorType, int minorType) {
        this.majorType = majorType;
        this.minorType = minorType;
    }

}
