/*
 * The answer of the alarm tone request as Gson fills it: the tones sit two levels down at
 * getData().getList(), and either level is null when the JSON lacks it. Tones compare by id and
 * sound URL only, so two entries that differ just in their names count as the same tone in sets
 * and list lookups.
 */
package com.bravora.modulemain.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;
import java.util.Objects;

/**
 * The alarm tones the server offers: each with id, Chinese and English name and the URL of its
 * sound file.
 */
public class WarnVoiceListInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VoiceListData> list;

        public List<VoiceListData> getList() {
            return list;
        }
    }

    public static class VoiceListData {
        private int id;
        /**
         * No SerializedName renames these, so the underscored field names are the JSON keys.
         */
        private String name_cn;
        private String name_en;
        private String voice_url;

        public int getId() {
            return id;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getName_en() {
            return name_en;
        }

        public String getVoice_url() {
            return voice_url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof VoiceListData)) return false;
            VoiceListData that = (VoiceListData) o;
            // Objects.equals lets two tones that both have a null URL still match when their ids
            // match.
            return id == that.id && Objects.equals(voice_url, that.voice_url);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, voice_url);
        }
    }
}
