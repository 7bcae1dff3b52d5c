/*
 * Describes help content through its nested types only; JAHelp itself has no fields. A HelpsBean
 * is one page whose rows form a two-level list, and each RowsBean is one item, either styled text
 * or a picture. Both nested types implement Serializable, so a page can be serialized with its
 * items as long as the lists it holds are serializable too.
 */
package com.bravora.commonutils.odm;

import java.io.Serializable;
import java.util.List;

/**
 * Help pages: each has a name and rows of text or picture items (asset JAHelp.json).
 */
public class JAHelp {

    public static class HelpsBean implements Serializable {

        private String name;
        private int helpType;
        /**
         * The outer list holds the rows and each inner list the items of one row:
         * rows.get(0).get(1) is the second item of the first row.
         */
        private List<List<RowsBean>> rows;

        public String getName() {
            return name;
        }

        /**
         * Only name and rows can be set on a page, so it can be rebuilt in code; helpType has no
         * setter.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getHelpType() {
            return helpType;
        }

        public List<List<RowsBean>> getRows() {
            return rows;
        }

        public void setRows(List<List<RowsBean>> rows) {
            this.rows = rows;
        }

        /**
         * type 0 is text (value names the text, with its size and colour), 1 a picture.
         */
        public static class RowsBean implements Serializable {

            private int type;
            private String value;
            /**
             * Size and colour are kept as strings, so whoever draws the item must parse them.
             */
            private String textSize;
            private String textColor;
            private boolean blod;
            private boolean textCenter;
            private String inlineImage;
            /**
             * inlineImageWidth and inlineImageHeight read 0 on an item where they were never set.
             */
            private int inlineImageWidth;
            private int inlineImageHeight;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getTextSize() {
                return textSize;
            }

            public void setTextSize(String textSize) {
                this.textSize = textSize;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public boolean isBlod() {
                return blod;
            }

            public boolean isTextCenter() {
                return textCenter;
            }

            public String getInlineImage() {
                return inlineImage;
            }

            public int getInlineImageWidth() {
                return inlineImageWidth;
            }

            public int getInlineImageHeight() {
                return inlineImageHeight;
            }

        }
    }
}
