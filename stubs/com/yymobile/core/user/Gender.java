// Stand-in for the host's user genders.
package com.yymobile.core.user;

public enum Gender {
    Male,
    Female,
    Unknown
}
