/*
 * Read-only FAQ entry holding an id, a header and a text, exposed only through getters.
 */
package com.briritia.uglevodovnet.data.models;

public class FaqResponse {

    String Id;
    String Header;
    String Text;


    public String getId() {
        return Id;
    }

    public String getHeader() {
        return Header;
    }

    public String getText() {
        return Text;
    }
}
