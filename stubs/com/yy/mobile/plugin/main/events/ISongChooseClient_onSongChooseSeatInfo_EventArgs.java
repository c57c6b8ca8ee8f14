// Stand-in for the host's event: the song-choose seat's singer (portrait, nick, song).
package com.yy.mobile.plugin.main.events;

public class ISongChooseClient_onSongChooseSeatInfo_EventArgs {
    private final String mImgUrl;
    private final String mNick;
    private final String mSongName;

    public ISongChooseClient_onSongChooseSeatInfo_EventArgs(String imgUrl, String nick, String songName) {
        mImgUrl = imgUrl;
        mNick = nick;
        mSongName = songName;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getNick() {
        return mNick;
    }

    public String getSongName() {
        return mSongName;
    }
}
