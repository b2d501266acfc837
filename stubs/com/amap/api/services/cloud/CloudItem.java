// Stand-in for the AMap cloud search item, only as the app refers to it (a type, never built).
package com.amap.api.services.cloud;

public class CloudItem {
}
