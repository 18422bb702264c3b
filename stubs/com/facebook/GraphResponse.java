// Stand-in for the Facebook SDK (see LoginManager).
package com.facebook;

public class GraphResponse {
}
