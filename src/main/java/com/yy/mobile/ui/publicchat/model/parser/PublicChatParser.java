package com.yy.mobile.ui.publicchat.model.parser;

/**
 * The parser of the live room's chat.
 */
public class PublicChatParser extends PublicChatBaseParser {
}
