// Stand-in for the host publishing engine's converter of stored data.
package com.hp.systinet.publishing.util;

import com.hp.systinet.publishing.PublisherResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/** Reads stored publishing data. */
public class DataTypeConvertor {

    /**
     * @param stream a serialized result
     * @return the result
     * @throws IOException if the stream is not a serialized object
     * @throws ClassNotFoundException if its class is unknown
     */
    public PublisherResult getPublisherResultAsObject(InputStream stream) throws IOException, ClassNotFoundException {
        return (PublisherResult) new ObjectInputStream(stream).readObject();
    }
}
