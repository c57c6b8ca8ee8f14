// Stand-in for the host's event: the media SDK's stream metadata changed (see AudienceMetadataManager).
package com.yy.mobile.sdkwrapper.yylive.media.event;

public class MetaDataChangeEventArgs {
}
