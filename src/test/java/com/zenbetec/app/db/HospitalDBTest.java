/*
 * Walks the hospital lookups down one chain, from province to city to district to hospital names,
 * checking known entries along the way. It also checks that provinces come back without repeats,
 * that one district's names all appear in its city's list, and that another district yields none.
 */
package com.zenbetec.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The hospital pickers' lookups over the table the app ships in its assets. */
@RunWith(RobolectricTestRunner.class)
public class HospitalDBTest {

	@Test
	public void walksProvinceCityDistrictToHospitals() {
		HospitalDB db = new HospitalDB(RuntimeEnvironment.getApplication());
		List<String> provinces = db.getProvince();
		assertTrue(provinces.contains("广东省"));
		// Equal only when no province repeats: distinct() drops duplicates before counting, so one
		// repeated province makes the count one short of size().
		assertEquals(provinces.size(), provinces.stream().distinct().count());
		List<String> cities = db.getCitys("广东省");
		assertTrue(cities.contains("广州市"));
		assertTrue(cities.contains("深圳市"));
		List<String> districts = db.getArea("广东省", "广州市");
		assertTrue(districts.contains("天河区"));
		List<String> names = db.getHospitalName("广东省", "广州市", "天河区");
		assertTrue(!names.isEmpty());
		assertTrue(db.getHospital("广东省", "广州市").containsAll(names));
		assertTrue(db.getHospitalName("广东省", "广州市", "荔湾区").isEmpty());
		db.closeDB();
	}
}
