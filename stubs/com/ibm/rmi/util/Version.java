package com.ibm.rmi.util;

/**
 * Stand-in for the runtime's version class, which the tools load when it is
 * on the class path. It answers as a runtime that goes with these tools.
 */
public class Version
{
    public static String getBuildLevel()
    {
        return "stub-runtime";
    }

    public static short getVersionMajor()
    {
        return 0x1800;
    }
}
