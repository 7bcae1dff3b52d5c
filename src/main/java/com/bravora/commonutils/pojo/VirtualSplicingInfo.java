/*
 * Data holder for a splicing setup: a SplicingChannel number plus separate split-screen and
 * full-screen layouts. Each layout is a list of channels carrying X, Y, W, H and a nested
 * DisplayScale with its own W and H. Every field is a boxed Integer or an object reference with no
 * default, so any of them reads null until it is set. Getters hand back the stored list as is.
 * Field names keep leading capitals, so anything that maps this class by field name must use
 * exactly those spellings.
 */
package com.bravora.commonutils.pojo;

import java.util.List;

public class VirtualSplicingInfo {

    /**
     * Null until set; unboxing it into an int while it is unset throws NullPointerException.
     */
    private Integer SplicingChannel;
    /**
     * Set independently of FullScreen; either one, both or neither may be null.
     */
    private SplitScreenDTO SplitScreen;
    private FullScreenDTO FullScreen;

    public Integer getSplicingChannel() {
        return SplicingChannel;
    }

    public void setSplicingChannel(Integer SplicingChannel) {
        this.SplicingChannel = SplicingChannel;
    }

    public SplitScreenDTO getSplitScreen() {
        return SplitScreen;
    }

    public void setSplitScreen(SplitScreenDTO SplitScreen) {
        this.SplitScreen = SplitScreen;
    }

    public FullScreenDTO getFullScreen() {
        return FullScreen;
    }

    public void setFullScreen(FullScreenDTO FullScreen) {
        this.FullScreen = FullScreen;
    }

    public static class SplitScreenDTO {
        /**
         * May be null or empty; callers iterating it need to check for both.
         */
        private List<ChannelDTO> Channel;

        public List<ChannelDTO> getChannel() {
            return Channel;
        }

        public void setChannel(List<ChannelDTO> Channel) {
            this.Channel = Channel;
        }

        /**
         * Has the same fields as FullScreenDTO.ChannelDTO, but the two are distinct types: moving
         * a channel between layouts means copying it field by field.
         */
        public static class ChannelDTO {

            private Integer X;
            private Integer Y;
            private Integer W;
            private Integer H;
            /**
             * Holds its own W and H, kept apart from this channel's W and H; null when not set.
             */
            private DisplayScaleDTO DisplayScale;

            public Integer getX() {
                return X;
            }

            public void setX(Integer X) {
                this.X = X;
            }

            public Integer getY() {
                return Y;
            }

            public void setY(Integer Y) {
                this.Y = Y;
            }

            public Integer getW() {
                return W;
            }

            public void setW(Integer W) {
                this.W = W;
            }

            public Integer getH() {
                return H;
            }

            public void setH(Integer H) {
                this.H = H;
            }

            public DisplayScaleDTO getDisplayScale() {
                return DisplayScale;
            }

            public void setDisplayScale(DisplayScaleDTO DisplayScale) {
                this.DisplayScale = DisplayScale;
            }

            public static class DisplayScaleDTO {

                /**
                 * Boxed like the outer values, so W and H can each be null on their own.
                 */
                private Integer W;
                private Integer H;

                public Integer getW() {
                    return W;
                }

                public void setW(Integer W) {
                    this.W = W;
                }

                public Integer getH() {
                    return H;
                }

                public void setH(Integer H) {
                    this.H = H;
                }
            }
        }
    }

    /**
     * Mirrors SplitScreenDTO with its own nested types, so lists from the two layouts are not
     * assignable to each other.
     */
    public static class FullScreenDTO {
        private List<ChannelDTO> Channel;

        public List<ChannelDTO> getChannel() {
            return Channel;
        }

        public void setChannel(List<ChannelDTO> Channel) {
            this.Channel = Channel;
        }

        public static class ChannelDTO {

            /**
             * All four coordinates are nullable Integers; check each one before doing arithmetic.
             */
            private Integer X;
            private Integer Y;
            private Integer W;
            private Integer H;
            private DisplayScaleDTO DisplayScale;

            public Integer getX() {
                return X;
            }

            public void setX(Integer X) {
                this.X = X;
            }

            public Integer getY() {
                return Y;
            }

            public void setY(Integer Y) {
                this.Y = Y;
            }

            public Integer getW() {
                return W;
            }

            public void setW(Integer W) {
                this.W = W;
            }

            public Integer getH() {
                return H;
            }

            public void setH(Integer H) {
                this.H = H;
            }

            public DisplayScaleDTO getDisplayScale() {
                return DisplayScale;
            }

            public void setDisplayScale(DisplayScaleDTO DisplayScale) {
                this.DisplayScale = DisplayScale;
            }

            public static class DisplayScaleDTO {

                private Integer W;
                private Integer H;

                public Integer getW() {
                    return W;
                }

                public void setW(Integer W) {
                    this.W = W;
                }

                public Integer getH() {
                    return H;
                }

                public void setH(Integer H) {
                    this.H = H;
                }
            }
        }
    }
}
