// Stand-in for the host's error of an entertainment-service request.
package com.yymobile.core.ent;

public class EntError {
}
