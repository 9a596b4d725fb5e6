/*
 * Holds the four text fields of a JSON object read or written through Gson. Each field is bound to
 * its lowercase key by @SerializedName and reached through a plain getter and setter pair. Nothing
 * is validated or derived, and a key absent from the JSON leaves its field null.
 */
package com.ixdato.koops.model.firstsync.forceupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceUpdate {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("heading")
    @Expose
    private String heading;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * result is kept as a String, so callers must compare it as text rather than as a number or
     * flag.
     */
    @SerializedName("result")
    @Expose
    private String result;

    public String getDescription() {
        return description;
    }

    public String getHeading() {
        return heading;
    }

    public String getLink() {
        return link;
    }

    public String getResult() {
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
