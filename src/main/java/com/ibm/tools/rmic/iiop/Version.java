package com.ibm.tools.rmic.iiop;

/**
 * The version information for the stub compiler for IIOP.
 * Note that the stub compiler must also be capable of loading and using 
 * the runtime and utility classes that are associated with it.  
 * Therefore, the version information for these other classes,
 * and whether or not they are loadable at all, needs to be available 
 * to the outside world.
 */
public class Version
{
    private static String runtimeBuildLevel; // "build" version of com.ibm.rmi
    
    /**
     * The major version of the runtime 
     */
    private static short runtimeVersionMajor = 0;

    private static short inlineVersionMajor = 0x1800;

    public static final String PROJECT_NAME = "IBM Compiler for RMI over IIOP";
    public static final String BUILD = getBuildId();
    /**
     * BUILD must be declared first, or FULL would read it as null.
     */
    public static final String FULL = PROJECT_NAME + " build " + BUILD;

    static
    {
        try
        {
            // Probing by name first means a missing runtime surfaces as ClassNotFoundException
            // here, before the direct calls below touch the class; a null build level then marks
            // the runtime as not loadable.
            Class.forName("com.ibm.rmi.util.Version");
            
            try
            {
                runtimeBuildLevel = com.ibm.rmi.util.Version.getBuildLevel();
            }
            catch (NoSuchMethodError e)
            {
                // Any non-null value still counts as loadable, so an older runtime stays usable
                // with this label.
                runtimeBuildLevel = "unknown";
            }
            
            try
            {
                runtimeVersionMajor = com.ibm.rmi.util.Version.getVersionMajor();
            }
            catch (NoSuchMethodError e)
            {
                // runtime without a major version keeps the default of 0
            }
        }
        catch (ClassNotFoundException e)
        {
            runtimeBuildLevel = null;
        }

    }
    
    private static String getBuildId()
    {
        return "orb80-20160809.00";
    }

    public static String asString()
    {
        return FULL;
    }

    public static String getBuildLevel()
    {
        return BUILD;
    }
    
    public static String getRuntimeBuildLevel()
    {
        return runtimeBuildLevel;
    }

    public static boolean runtimeIsLoadable()
    {
        return runtimeBuildLevel != null;
    }
    
    public static boolean runtimeAndToolsAreCompatible()
    {
        // Only an exact match counts; a runtime lacking getVersionMajor keeps 0 and never matches.
        return runtimeVersionMajor == inlineVersionMajor;
    }
    
    public static short getVersionMajor()
    {
        return inlineVersionMajor;
    }

    public static short getRuntimeVersionMajor()
    {
        return runtimeVersionMajor;
    }

    public static void main(String[] args)
    {
        System.out.println(asString());
    }

}
