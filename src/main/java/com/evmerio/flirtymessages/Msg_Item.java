/*
 * Holds one message text for a list, plus an optional string or integer extra set by the
 * two-argument constructors; only the text can be read back.
 */
package com.evmerio.flirtymessages;

public class Msg_Item {

    private String Letter_desc;
    private String Letter_fav;
    private Integer Letter_fav1;

    public Msg_Item(String Letter_desc) {
        this.Letter_desc = Letter_desc;
    }

  public Msg_Item(String Letter_desc, String Letter_fav) {
      this.Letter_desc = Letter_desc;
      this.Letter_fav = Letter_fav;
  }

    public Msg_Item (String Letter_desc, Integer Letter_fav1) {
        this.Letter_desc = Letter_desc;
        this.Letter_fav1 = Letter_fav1;

    }



    public String getLetter_desc() {
        return Letter_desc;
    }

}
