package com.jalrovan.mumu.bean.message;

/**
 * The message that MsgMgr hands to the observers of a MsgType.
 */
public class Msg {
}
