// Stand-in for the Urban Airship push SDK's configuration (the push service can't be reached from here).
package com.urbanairship;

public class AirshipConfigOptions {
}
