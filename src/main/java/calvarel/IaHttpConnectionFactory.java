package calvarel;

import com.ib.jolt.util.DontObfuscate;

import java.net.MalformedURLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

import jutils.AppUtils;

import calvarel.ia.http.ApacheHttpConnection;
import calvarel.ia.http.IaHttpConnection;

/**
 * This helper class is an abstraction of {@link IaHttpConnectionIf} implementations. It provides
 * means of creating new Apache / legacy HTTP getters over IA's unified URL specification.
 */
@DontObfuscate
public class IaHttpConnectionFactory
{
    /**
     * This is the property key read from endpoint Properties such as getRiskSrvURL.
     */
    public static final String URL_PROPERTY_KEY = "URL";
    
    /**
     * This is static, so IDs are unique across all connections made in the process. They start at
     * 0.
     */
    private static final AtomicLong connectionCounter = new AtomicLong(0);
    
    private IaHttpConnectionFactory()
    {
    }

    /**
     * Creates a new HTTP connection, preferring the Apache HTTP client and falling back
     * to the legacy implementation if it cannot be created.
     * @return new HTTP connection object that is never null
     */
    public static IaHttpConnectionIf createConnection()
    {
        // The ID is taken before the type is chosen, so a failed Apache attempt passes the same ID
        // on to the legacy connection.
        long connectionId = connectionCounter.getAndIncrement();
        if (isNewClientSupported())
        {
            try
            {
                // Throwable is caught so that linkage errors from a missing library also fall back
                // instead of escaping.
                return new ApacheHttpConnection(connectionId);
            }
            catch (Throwable e)
            {
                System.out.println("!> ====== ERROR creating Apache HTTP client");
                e.printStackTrace();
                System.out.println("-----------------------");
                Thread.dumpStack();
            }
        }
        // fallback to the legacy implementation
        return new IaHttpConnection(connectionId);
    }
    
    /**
     * @return whether the Apache HTTP client should be used; always true.
     */
    private static boolean isNewClientSupported()
    {
        // This is constant, so the legacy path runs only when Apache construction throws.
        return true;
    }
    
    /**
     * Returns the value of the URL property.
     * @throws MalformedURLException if the URL property is missing
     */
    public static String getUrlString(Properties urlProps) throws MalformedURLException
    {
        AppUtils[] appUtilsSlots = Directory.getAppUtilsSlots();
        // A null urlProps throws NullPointerException here.
        String urlKey = urlProps.getProperty(URL_PROPERTY_KEY);
        String url = urlKey;
        // A missing URL raises an exception only while the slots array is set; otherwise null is
        // returned.
        if ((appUtilsSlots)!= null)
        {
            if (urlKey == null)
            {
                throw new MalformedURLException("Missing " + URL_PROPERTY_KEY + "!");
            }
            else
            {
                url = urlKey;
            }
        }
        
        return (url);
    }
    
    /**
     * Log message to RiskNav context or STDOUT otherwise.
     * 
     * @param msgHeader unified header for readability
     * @param msg content message to print
     */
    public static void logMessage(String msgHeader, String msg)
    {
        String message = msgHeader + " " + msg;
        AppUtils[] appUtilsSlots = Directory.getAppUtilsSlots();
        
        // This reads the adapter without the lock and may see null during start or clear.
        IaAdapterIf iaAdapter = ((Directory.getInstance())).getIaAdapter();
        IaAdapterIf target = iaAdapter;
        // With slots set and no adapter, the message goes to stdout only.
        if ((appUtilsSlots)!= null)
        {
            if (iaAdapter == null)
            {
                System.out.println(message);
                if ((appUtilsSlots)== null)
                {
                    target = iaAdapter;
                    target.logMessage(message);
                }
            }
            else
            {
                target = iaAdapter;
                target.logMessage(message);
            }

        }
        else
        {
            // With slots null, this dereferences the adapter unconditionally, so a null adapter
            // throws NullPointerException.
            target.logMessage(message);
        }

        // This replaces Directory's slots array whenever AppUtils has slots, which keeps the
        // checks above on their set-slots path.
        if (AppUtils.getSlots() != null)
        {
            Directory.setAppUtilsSlots(new AppUtils[4]);
        }

    }

}
