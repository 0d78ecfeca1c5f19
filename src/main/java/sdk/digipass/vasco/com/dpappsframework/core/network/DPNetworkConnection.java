package sdk.digipass.vasco.com.dpappsframework.core.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.webkit.URLUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException;
import sdk.digipass.vasco.com.dpappsframework.core.XStrings;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkParser;
import sdk.digipass.vasco.com.dpappsframework.core.network.protocol.DPNetworkRequestFormatter;

/**
 * Represents the connection with a server.
 */

public class DPNetworkConnection {
    private ExecutorService threadPoolExecutor = new NamedThreadPoolExecutor();
    private CurrentThreadExecutor currentThreadExecutor = new CurrentThreadExecutor();
    private Handler handler;
    private Map<DPNetworkRequest, DPNetworkRequestListener> listeners = new HashMap<>();

    private static final String TAG = DPNetworkConnection.class.getName();

    private SSLSocketFactory sslSocketFactory;

    /**
     * Constructs a new {@link DPNetworkConnection}.
     */
    public DPNetworkConnection() {
        // A handler exists only when the connection is created on a thread with a Looper.
        // Responses are then delivered on that thread.
        final Looper looper = Looper.myLooper();
        if (looper != null) {
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Pair pair = (Pair) msg.obj;
                    // Removing the listener means it is called at most once. A response with no
                    // registered listener is dropped.
                    DPNetworkRequestListener listener = listeners.remove(pair.first);
                    if (listener == null) {
                        return;
                    }
                    listener.onResponse((DPNetworkResponse) pair.second);
                }
            };
        }
    }

    /**
     * Validates the request.
     *
     * @param request
     * @throws sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException :
     * - <code>(-14801)</code> : when request is null.
     */
    protected void validateRequest(DPNetworkRequest request) throws DPAPPSFrameworkException {
        if (request == null) {
            throw new DPAPPSFrameworkException(-14801);
        }
    }


    /**
     * Executes a synchronous request on the server.
     *
     * <p>
     * Following steps are taken: <br/>
     * - the request is validated; <br/>
     * - the call is refused on the main thread; <br/>
     * - a RequestTask is built for the request and run on the current thread; <br/>
     * - the DPNetworkResponse it built is returned.
     * </p>
     *
     * @param request the request object containing the parameters of the request.
     * @return the DPNetworkResponse built inside the RequestTask.
     * @throws sdk.digipass.vasco.com.dpappsframework.core.DPAPPSFrameworkException : -14801, -14804
     * @see DPNetworkConnection#validateRequest(DPNetworkRequest)
     * @see RequestTask
     */
    public DPNetworkResponse execute(DPNetworkRequest request) throws DPAPPSFrameworkException {
        // Runs on the calling thread and blocks until the request ends. Request failures come back
        // inside the response, never thrown; only -14801 and -14804 are thrown.
        validateRequest(request);
        Looper looper = Looper.myLooper();
        // Blocking I/O on the main thread is refused. A thread without a Looper passes this check.
        if (looper != null && looper == Looper.getMainLooper()) {
            throw new DPAPPSFrameworkException(-14804);
        }
        RequestTask requestTask = new RequestTask(request);
        // Without a factory, HTTPS connections use the platform default.
        if (sslSocketFactory != null) {
            requestTask.setSslSocketFactory(sslSocketFactory);
        }
        currentThreadExecutor.execute(requestTask);
        return requestTask.getResponse();
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * A {@link ThreadPoolExecutor} that renames its threads before they run a task.
     */
    class NamedThreadPoolExecutor extends ThreadPoolExecutor {
        /**
         * Constructs a new {@link NamedThreadPoolExecutor}.
         */
        public NamedThreadPoolExecutor() {
            // Four fixed threads with an unbounded queue, so submitted tasks wait rather than
            // being rejected.
            super(4, 4, 5000L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        }

        /**
         * Updates the name of the current thread: before its execution,
         * it gets a new name that helps identifying the different threads.
         *
         * @param t the current thread
         * @param r the runnable that is execute by this thread
         */
        @Override
        protected void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);
            t.setName(XStrings.networkThreadName());
        }
    }

    /**
     * An {@link Executor} that runs each command directly on the calling thread.
     */
    public class CurrentThreadExecutor implements Executor {
        /**
         * Executes a command in this current thread.
         *
         * @param command the runnable object that is executed.
         */
        public void execute (Runnable command) {
            command.run();
        }
    }

    /**
     * The {@link RequestTask} class implements the runnable interface and runs the given request.
     * <p>
     * It builds the {@link DPNetworkResponse} in all cases: <br/>
     * - a success running the request. <br/>
     * It builds an associated {@link DPNetworkResponse} with the response of the server if we didn't catch any exception. <br/>
     * - a failed running the request. <br/>
     * However, if there was an exception thrown when we ran the request, it builds a mirroring {@link DPNetworkResponse}
     * with this exception and a matching status code.
     * </p>
     * <p>
     * If a handler is set, the response is then posted to it together with the request.
     * </p>
     */
    class RequestTask implements Runnable {
        DPNetworkRequest request;
        DPNetworkRequestListener listener;
        Handler handler;
        DPNetworkResponse response;
        SSLSocketFactory sslFactory;

        /**
         * Creates a task for the given request, without listener or handler.
         *
         * @param request the request to run
         */
        public RequestTask(DPNetworkRequest request) {
            // The handler stays null here, so run() never posts; execute reads the result through
            // getResponse.
            this.request = request;
            this.listener = null;
            this.handler = null;
            this.response = null;
        }

        protected void applyAuthorizationHeader(HttpURLConnection conn, DPAuthorizationHeaderDelegate l) {
            if (l != null) {
                String header = l.getAuthorizationHeader();
                // A null or empty header value is not sent.
                if (header != null && !header.isEmpty()) {
                    conn.setRequestProperty(XStrings.authorizationHeaderName(), header);
                }
            }
        }

        DPNetworkResponse getResponse() {
            return this.response;
        }

        public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslFactory = sslSocketFactory;
        }
        /**
         * Overrides the run method from the Runnable object.
         * <p>
         * Allows the heavy lifting of sending the request over to the server and then parse the incoming data
         * </p>
         */
        public void run() {
            // The response is created first so that every failure path still reports the request
            // id.
            response = new DPNetworkResponse();
            response.setRequestId(request.getRequestId());

            DPNetworkRequestFormatter formatter = request.getNetworkRequestFormatter();
            DPAuthorizationHeaderDelegate authHeaderDelegate = request.getAuthorizationHeaderDelegate();

            InputStream instream = null;
            OutputStream outstream = null;
            try {
                // A null URL throws here and ends as -14800.
                String urlString = request.getUrl().trim();

                formatter.setParameters(request.getParameters());
                // Parameters are appended only for GET. A URL that already has a query part gets
                // them added after it.
                if (request.getRequestType() == DPNetworkRequest.RequestType.GET){
                    String paramString = formatter.getQueryString();
                    if(!paramString.isEmpty()) {
                        urlString = urlString + (urlString.contains(XStrings.querySeparator()) ? "&" : XStrings.querySeparator()) + paramString;
                    }
                }

                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // The timeout is in seconds, so 30 gives 30000 ms. Values above 2147483 overflow
                // to a negative number, which these setters reject, ending as -14800.
                connection.setReadTimeout(request.getTimeout() * 1000);
                connection.setConnectTimeout(request.getTimeout() * 1000);
                connection.setRequestMethod(request.getRequestType() == DPNetworkRequest.RequestType.GET ? XStrings.httpMethodGet() : XStrings.httpMethodPost());
                if (request.getHeaders() != null) {
                    for (DPNetworkHeader header : request.getHeaders()) {
                        if (header != null) {
                            connection.setRequestProperty(header.getKey(), header.getValue());
                        }
                    }
                }

                if (URLUtil.isHttpsUrl(url.toString()) && sslFactory != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslFactory);
                }

                if (request.getRequestType() == DPNetworkRequest.RequestType.POST) {

                    String data = formatter.getBody();

                    // The length comes from the encoded bytes, not the string, so multi-byte
                    // characters are counted correctly in both the streaming mode and
                    // Content-Length.
                    byte[] bytes = data.getBytes(XStrings.charsetName());
                    connection.setDoOutput(true);

                    // This must be set before getOutputStream is called.
                    connection.setFixedLengthStreamingMode(bytes.length);
                    connection.setRequestProperty(XStrings.contentTypeHeaderName(), formatter.getContentType());
                    connection.setRequestProperty(XStrings.contentLengthHeaderName(), Integer.toString(bytes.length));
                    connection.setRequestProperty(XStrings.defaultHeaderName(), XStrings.defaultHeaderValue());

                    connection.setRequestProperty(XStrings.acceptHeaderName(), formatter.getAcceptType());
                    connection.setRequestProperty(XStrings.extraHeaderName(), XStrings.extraHeaderValue());

                    // Only POST requests carry the authorization header.
                    applyAuthorizationHeader(connection, authHeaderDelegate);

                    //send the POST out
                    if (!data.isEmpty()) {
                        outstream = new BufferedOutputStream(connection.getOutputStream());
                        outstream.write(bytes);
                        outstream.flush();
                    }
                }

                // getResponseCode sends the request if it has not been sent yet.
                response.setStatusCode(connection.getResponseCode());

                // Return the input stream
                if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                    instream = connection.getInputStream();
                } else {
                    // With no error stream, getInputStream is tried. For error statuses it
                    // normally throws, and the status is then replaced by -14800.
                    instream = connection.getErrorStream();
                    if (instream == null) {
                        instream = connection.getInputStream();
                    }
                }
                // Read the response
                BufferedReader in = new BufferedReader(new InputStreamReader(instream, XStrings.charsetName()));

                String inputLine;
                StringBuilder sb = new StringBuilder();

                // readLine drops line breaks, so a multi-line body reaches the parser joined
                // without separators.
                while ((inputLine = in.readLine()) != null)
                    sb.append(inputLine);

                String receivedString = sb.toString();

                // Parse the received string
                if (this.request.getNetworkParser() != null) {
                    DPNetworkParser parsedData = this.request.getNetworkParser().parse(receivedString);
                    response.setContent(parsedData);
                } else {
                    // The body has already been read when a missing parser is reported.
                    throw new DPAPPSFrameworkException(-14807);
                }


            } catch (DPAPPSFrameworkException e) {
                response.setException(e);
                // The HTTP status is overwritten by the framework error code, so negative codes
                // mark local failures.
                response.setStatusCode(e.getErrorCode());

            } catch (SocketTimeoutException e) {
                response.setException(e);
                response.setStatusCode(-14805);
            } catch (ConnectException e) {
                response.setException(e);
                response.setStatusCode(-14806);
            } catch (Exception e) {
                // Any other failure, such as a malformed URL or an I/O error, is reported as
                // -14800.
                response.setException(e);
                response.setStatusCode(-14800);
            } finally {
                // Close failures are ignored so they cannot replace the result already stored.
                try {
                    if (instream != null) {
                        instream.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (outstream != null) {
                        outstream.flush();
                        outstream.close();
                    }
                } catch (IOException e) {
                }
            }
            // Thread.interrupted clears the flag. An interrupted task keeps its response but does
            // not post it.
            if (Thread.interrupted()) {
                return;
            }
            if (handler != null) {
                // The pair of request and response matches the cast done in the connection's
                // handleMessage.
                Message msg = handler.obtainMessage(0, new Pair<>(request, response));
                handler.sendMessage(msg);
            }
        }
    }
}
