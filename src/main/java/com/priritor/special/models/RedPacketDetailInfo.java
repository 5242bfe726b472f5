/*
 * Holds one red packet's details as two parts: the packet's sender, wishes and summary text, and
 * the list of receivers with the amount each got. RedPacketReceiveAdapter reads the receivers'
 * names and amounts to fill its rows.
 */
package com.priritor.special.models;

import java.util.List;

/** One packet as the server shows it: the packet and who received how much of it. */
public class RedPacketDetailInfo {

    /**
     * Sender name, sender image, wishes and display text of the packet.
     */
    private RedPacketInfoBean redPacketInfo;
    /**
     * One entry per receiver, in the order given; the adapter shows them in this order.
     */
    private List<ReceivelistBean> receivelist;

    public RedPacketInfoBean getRedPacketInfo() {
        return redPacketInfo;
    }

    public List<ReceivelistBean> getReceivelist() {
        return receivelist;
    }

    public static class RedPacketInfoBean {
        private String sender_nickname;
        private String sender_image;
        private String wishes;
        private String showStr;

        public String getSender_nickname() {
            return sender_nickname;
        }

        public String getSender_image() {
            return sender_image;
        }

        public String getWishes() {
            return wishes;
        }

        public String getShowStr() {
            return showStr;
        }
    }

    public static class ReceivelistBean {
        private String nickname;
        /**
         * Kept as text, so the adapter shows it exactly as received, with no number formatting.
         */
        private String amount;

        public String getNickname() {
            return nickname;
        }

        public String getAmount() {
            return amount;
        }
    }
}
