/*
 * Keeps a text response as it arrived, without splitting it. parse leaves the receiving parser
 * unchanged and returns a copy, made by the copy constructor, whose text is the response and whose
 * parsed flag is true.
 */
package sdk.digipass.vasco.com.dpappsframework.core.network.protocol.text;

import sdk.digipass.vasco.com.dpappsframework.core.network.DPNetworkRequest;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;

public class TextParser implements DPNetworkParser {

    private String text;

    /**
     * Turns true only through setText, which parse calls on its copy, and the copy constructor
     * carries it over.
     */
    private boolean parsed = false;

    public TextParser() {

    }

    @Override
    public DPNetworkRequest.Protocol getProtocol() {
        return DPNetworkRequest.Protocol.TEXT;
    }

    @Override
    public TextParser parse(String response) {
        TextParser copy = new TextParser(this);
        copy.setText(response);
        return copy;
    }

    //////////////////////////////////////////////////////////////////////////////
    //////////////////////////////// Setters /////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    public void setText(String response) {
        // Any string, including null, counts as parsed.
        parsed = true;
        text = response;
    }

    //////////////////////////////////////////////////////////////////////////////
    /////////////////////////// Copy constructor /////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////

    public TextParser(TextParser basis) {
        this.text = basis.text;
        this.parsed = basis.parsed;
    }

}
