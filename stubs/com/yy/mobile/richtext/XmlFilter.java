// Stand-in for the host's rich-text library: a chat message with the sender's medals as XML.
package com.yy.mobile.richtext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XmlFilter {
    /** The medals to attach, by name. */
    public static class CreateMedalXmlInfo {
        public final Map<String, String> medals = new LinkedHashMap<>();
        public final Map<String, String> tailMap = new LinkedHashMap<>();

        public CreateMedalXmlInfo(String uid, String coat, List<String> medalList) {
            medals.put("uid", uid);
            medals.put("coat", coat);
            medals.put("medals", medalList == null ? null : String.join(",", medalList));
        }

        public CreateMedalXmlInfo(int nobleLevel, String uid, String fansLevel, String medalName, int knightGrade,
                                  String matchId, String actMedalLevel, String actMedalUrl, boolean isCba) {
            medals.put("uid", uid);
            medals.put("noble", String.valueOf(nobleLevel));
            medals.put("fans", fansLevel);
            medals.put("truelove", medalName);
            medals.put("knight", String.valueOf(knightGrade));
            medals.put("match", matchId);
            medals.put("actlevel", actMedalLevel);
            medals.put("acturl", actMedalUrl);
            medals.put("cba", String.valueOf(isCba));
        }
    }

    public static String creatXmlNobleChannelMessage(String message, CreateMedalXmlInfo info) {
        StringBuilder xml = new StringBuilder("<msg");
        Map<String, String> attrs = new LinkedHashMap<>(info.medals);
        attrs.putAll(info.tailMap);
        for (Map.Entry<String, String> attr : attrs.entrySet()) {
            if (attr.getValue() != null && !attr.getValue().isEmpty()) {
                xml.append(' ').append(attr.getKey()).append("=\"").append(escape(attr.getValue())).append('"');
            }
        }
        return xml.append('>').append(escape(message)).append("</msg>").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
