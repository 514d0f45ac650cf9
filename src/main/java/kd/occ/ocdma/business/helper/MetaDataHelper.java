/*
 * Reads form and entity metadata for the surrounding business code. One group of static methods
 * inspects a data entity type in memory. These methods map a property to a field-type name from
 * MetaDataFieldTypeEnum, test whether a field or property exists, and list field names or display
 * names of the header, an entry, or a sub-entry nested one level inside an entry. Another group
 * reads stored metadata through MetadataDao and QueryServiceHelper: it checks a form's inherit
 * path against template ids and builds a filter over forms whose inherit path matches them. The
 * rest look up business apps by fixed ids and fetch a form configuration or a root entity, with no
 * state kept between calls.
 */
package kd.occ.ocdma.business.helper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicPropertyCollection;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BigIntProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.CreaterProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.FlexProp;
import kd.bos.entity.property.GroupProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.ItemClassTypeProp;
import kd.bos.entity.property.LargeTextProp;
import kd.bos.entity.property.MainOrgProp;
import kd.bos.entity.property.MaterielProp;
import kd.bos.entity.property.ModifierProp;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.OrgProp;
import kd.bos.entity.property.PriceProp;
import kd.bos.entity.property.QtyProp;
import kd.bos.entity.property.TextAreaProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.entity.property.UserProp;
import kd.bos.form.FormConfig;
import kd.bos.form.FormMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.occ.ocbase.common.enums.changemodel.MetaDataFieldTypeEnum;
import kd.occ.ocbase.common.util.QFBuilder;

/**
 * 元数据操作帮助类.
 */
public class MetaDataHelper {

	/** 模板账套 */
	public static final String INV_ACC_TPL_ID = "10JTRQQE=RN6";

	/** 模板账套 供应链管理会计 */
	public static final String SCMC_ACC_TPL_ID = "/N9VKRYPZY6O";

	/** 模板单据 */
	public static final String INV_BILL_TPL_ID = "=X/BC3OE8DJ";

	/** 模板.用于判断账套. */
	public static final String TPL_NUM = "tpl";
	/** logger. */
	private static final Log logger = LogFactory.getLog(MetaDataHelper.class);

	/**
	 * 获取平台字段类型
	 * @param dynamicProperty 字段属性
	 * @return 字段类型
	 */
	public static String getMetaDataFieldType(DynamicProperty dynamicProperty) {
		// Stays null when the property matches none of the listed classes, and that null is
		// returned as is.
		String typeName = null;

		// The checks run in a fixed order and the first instanceof that holds picks the name, so a
		// property that is an instance of several listed classes gets the name of the earliest
		// one; moving a branch can change the result for such properties.
		if (dynamicProperty instanceof TimeProp) {
			typeName = MetaDataFieldTypeEnum.getName(TimeProp.class);
		} else if (dynamicProperty instanceof LargeTextProp) {
			typeName = MetaDataFieldTypeEnum.getName(LargeTextProp.class);
		} else if (dynamicProperty instanceof MuliLangTextProp) {
			typeName = MetaDataFieldTypeEnum.getName(MuliLangTextProp.class);
		} else if (dynamicProperty instanceof TextAreaProp) {
			typeName = MetaDataFieldTypeEnum.getName(TextAreaProp.class);
		} else if (dynamicProperty instanceof TextProp) {
			typeName = MetaDataFieldTypeEnum.getName(TextProp.class);
		} else if (dynamicProperty instanceof BigIntProp) {
			typeName = MetaDataFieldTypeEnum.getName(BigIntProp.class);
		} else if (dynamicProperty instanceof IntegerProp) {
			typeName = MetaDataFieldTypeEnum.getName(IntegerProp.class);
		} else if (dynamicProperty instanceof PriceProp) {
			typeName = MetaDataFieldTypeEnum.getName(PriceProp.class);
		} else if (dynamicProperty instanceof DateTimeProp) {
			typeName = MetaDataFieldTypeEnum.getName(DateTimeProp.class);
		} else if (dynamicProperty instanceof QtyProp) {
			typeName = MetaDataFieldTypeEnum.getName(QtyProp.class);
		} else if (dynamicProperty instanceof BooleanProp) {
			typeName = MetaDataFieldTypeEnum.getName(BooleanProp.class);
		} else if (dynamicProperty instanceof CreaterProp) {
			typeName = MetaDataFieldTypeEnum.getName(CreaterProp.class);
		} else if (dynamicProperty instanceof ModifierProp) {
			typeName = MetaDataFieldTypeEnum.getName(ModifierProp.class);
		} else if (dynamicProperty instanceof MainOrgProp) {
			typeName = MetaDataFieldTypeEnum.getName(MainOrgProp.class);
		} else if (dynamicProperty instanceof OrgProp) {
			typeName = MetaDataFieldTypeEnum.getName(OrgProp.class);
		} else if (dynamicProperty instanceof MaterielProp) {
			typeName = MetaDataFieldTypeEnum.getName(MaterielProp.class);
		} else if (dynamicProperty instanceof GroupProp) {
			typeName = MetaDataFieldTypeEnum.getName(GroupProp.class);
		} else if (dynamicProperty instanceof FlexProp) {
			typeName = MetaDataFieldTypeEnum.getName(FlexProp.class);
		} else if (dynamicProperty instanceof UserProp) {
			typeName = MetaDataFieldTypeEnum.getName(UserProp.class);
		} else if (dynamicProperty instanceof BasedataProp) {
			typeName = MetaDataFieldTypeEnum.getName(BasedataProp.class);
		} else if (dynamicProperty instanceof ItemClassTypeProp) {
			typeName = MetaDataFieldTypeEnum.getName(ItemClassTypeProp.class);
		} else if (dynamicProperty instanceof ComboProp) {
			typeName = MetaDataFieldTypeEnum.getName(ComboProp.class);
		}

		return typeName;
	}

	/**
	 * 判断 dt 是否有维护在模板账套中.
	 *
	 * @param dt
	 * @return
	 */
	public static boolean isAccTpl(IDataEntityType dt) {

		// Resolves the stored metadata id from the entity's name, then reads the full metadata
		// record, so the answer depends on the inherit path saved there rather than on the
		// in-memory type.
		String id = MetadataDao.getIdByNumber(dt.getName(), MetaCategory.Entity);
		AbstractMetadata meta = MetadataDao.readMeta(id, MetaCategory.Entity);
		String inheritPath = meta.getInheritPath();
		// A plain substring test: true when INV_ACC_TPL_ID appears anywhere in the inherit path
		// string, false otherwise.
		if (inheritPath.indexOf(INV_ACC_TPL_ID) != -1) {
			return true;
		}

		return false;
	}

	/**
	 * 判断dt维护在模板账套中
	 * 
	 * @param dt
	 * @param tplId
	 * @return
	 */
	public static boolean isInheritTpl(IDataEntityType dt, String tplId) {
		// Same lookup as isAccTpl but with the template id supplied by the caller, so passing
		// INV_ACC_TPL_ID gives the same answer as isAccTpl.
		String id = MetadataDao.getIdByNumber(dt.getName(), MetaCategory.Entity);
		AbstractMetadata meta = MetadataDao.readMeta(id, MetaCategory.Entity);
		String inheritPath = meta.getInheritPath();
		if (inheritPath.indexOf(tplId) != -1) {
			return true;
		}
		return false;
	}

	/**
	 * 获取账套表单 QFilter。继承模板的账套，有独立的元数据表，不与模板主键共用，
	 * 能够区别哪些单据是账套, 因为不会存在与模板id相同，列表过滤id in AccEntity可以直接区分是哪些账套和哪些模板.
	 * 
	 * @param inheritIDs 数组
	 * @return
	 */
	public static QFilter getAccEntityFilter(String[] inheritIDs) {
		// Null or empty input yields null rather than a filter, so callers must check before
		// adding the result to a query.
		if (inheritIDs == null || inheritIDs.length == 0) {
			return null;
		}
		// Builds one like condition on inheritpath per id and joins each further id to qf with or;
		// for ids {A, B} the filter reads inheritpath like A or inheritpath like B.
		QFilter qf = QFilter.like("inheritpath", inheritIDs[0]);
		for (int i = 1; i < inheritIDs.length; i++) {
			QFilter qfNext = QFilter.like("inheritpath", inheritIDs[i]);
			qf.or(qfNext);
		}
		// The pattern is a leading wildcard plus TPL_NUM, so every form whose number ends with
		// that suffix is excluded; a number ending in tpl is dropped while one ending in acc is
		// kept.
		QFilter qfnumber = new QFilter("number", "not like", "%" + MetaDataHelper.TPL_NUM);
		Set<String> ids = new HashSet<String>();
		// Queries bos_formmeta for the number column with both filters applied together;
		// try-with-resources closes the DataSet even if reading a row fails.
		try (DataSet result = QueryServiceHelper.queryDataSet(MetaDataHelper.class.getSimpleName(),
				"bos_formmeta", "number", new QFilter[] {qf,qfnumber}, null);) {
			while (result.hasNext()) {
				Row row = result.next();
				// Collecting into a set drops duplicate numbers returned by the query.
				ids.add(row.getString("number"));
			}
		}
		// Wraps the collected numbers in an id in condition and returns the first filter QFBuilder
		// produces; an empty set still reaches this call.
		QFBuilder accBuilder = new QFBuilder();
		accBuilder.add("id", "in", ids);
		return accBuilder.toArray()[0];
	}

	/**
	 * 判断是否存在字段.
	 * 
	 * @param bill
	 * @param fieldName
	 * @return
	 */
	public static boolean isExistField(IDataModel bill, String fieldName) {

		// The result is true exactly when findProperty on the model's data entity type returns a
		// property for this name.
		boolean isExist = false;

		IDataEntityProperty dataEntityProperty = bill.getDataEntityType().findProperty(fieldName);
		if (dataEntityProperty != null) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 判断是否存在字段
	 * 
	 * @param bill
	 * @param entryName
	 * @param fieldName
	 * @return
	 */
	public static boolean isExistField(IDataModel bill, String entryName, String fieldName) {
		// Fetches the named entity from the type's map of all entities; entryName is expected to
		// be a key there, because getFields is called on the lookup result without a null check.
		Map<String, EntityType> type = bill.getDataEntityType().getAllEntities();
		EntityType entityType = type.get(entryName);

		Map<String, IDataEntityProperty> map = entityType.getFields();

		boolean isExist = false;
		// Linear scan comparing keys with equals, so the match is case-sensitive; it stops at the
		// first hit and gives false for an entity without fields.
		for (Map.Entry<String, IDataEntityProperty> field : map.entrySet()) {
			if (fieldName.equals(field.getKey())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 判断是否存在字段.
	 * 
	 * @param mainType
	 * @param entryName
	 * @param fieldName
	 * @return
	 */
	public static boolean isExistField(MainEntityType mainType, String entryName, String fieldName) {
		// Same check as the IDataModel overload but working directly on a main entity type, so it
		// can be used without a form model; entryName must name an entity in getAllEntities.
		Map<String, EntityType> type = mainType.getAllEntities();
		EntityType entityType = type.get(entryName);

		Map<String, IDataEntityProperty> map = entityType.getFields();

		boolean isExist = false;
		for (Map.Entry<String, IDataEntityProperty> field : map.entrySet()) {
			if (fieldName.equals(field.getKey())) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 判断是否存在字段.
	 * 
	 * @param obj
	 * @param entryName
	 * @param fieldName
	 * @return
	 */
	public static boolean isExistField(DynamicObject obj, String entryName, String fieldName) {
		// A null object means no field, returning false before any type access.
		if (obj == null) {
			return false;
		}
		// The object's data entity type is cast to MainEntityType, so this overload expects an
		// object of a main entity type before delegating to the overload above.
		MainEntityType mainType = (MainEntityType) obj.getDataEntityType();
		return isExistField(mainType, entryName, fieldName);
	}

	/**
	 * 是否存在该字段
	 * 
	 * @param entityType
	 * @param fieldName
	 * @return
	 */
	public static boolean isExistField(IDataEntityType entityType, String fieldName) {

		boolean isExist = false;

		// Casts to EntityType to reach findProperty; the argument must be an EntityType at
		// runtime.
		IDataEntityProperty dataEntityProperty = ((EntityType)entityType).findProperty(fieldName);
		if (dataEntityProperty != null) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 是否存在该字段
	 * 
	 * @param bill
	 * @param propertyName
	 * @return
	 */
	public static boolean isExistProperty(DynamicObject bill, String propertyName) {

		boolean isExistProperty = false;

		// An object without a dynamic type is reported as lacking the property instead of failing.
		DynamicObjectType dynamicObjectType = bill.getDynamicObjectType();

		if (dynamicObjectType != null) {
			// The result is true exactly when getProperty on this object's own type returns a
			// property for the name.
			DynamicProperty property = dynamicObjectType.getProperty(propertyName);
			if (property != null) {
				isExistProperty = true;
			}
		}
		return isExistProperty;
	}

	/**
	 * 取出所有字段名称,实体字段除外(字段排序号)
	 * 
	 * @param dt
	 * @return
	 */
	public static String[] getAllPropertyNameNoEntry(IDataEntityType dt) {

		// Walks only the top-level properties in collection order, so the result order follows the
		// property collection; the cast expects a DynamicPropertyCollection.
		DynamicPropertyCollection dynPropColl = (DynamicPropertyCollection) dt.getProperties();
		Iterator<IDataEntityProperty> it = dynPropColl.iterator();
		ArrayList<String> arPropName = new ArrayList<String>();

		while (it.hasNext()) {
			// Entry properties are skipped, so entry collection names and everything inside them
			// stay out of the result.
			IDataEntityProperty dataEntityProp = it.next();
			// 实体字段
			if (dataEntityProp instanceof EntryProp) {
			} else {
				arPropName.add(dataEntityProp.getName());
			}
		}
		// Returns an empty array, never null, when no non-entry property exists.
		return arPropName.toArray(new String[] {});
	}

	/**
	 * 取得字段的标题
	 * 
	 * @param dt
	 * @param propertyName
	 * @return
	 */
	public static String getPropertyAlias(IDataEntityType dt, String propertyName) {

		// Looks only at top-level non-entry properties, so entry fields and entry names never
		// match here.
		DynamicPropertyCollection dynPropColl = (DynamicPropertyCollection) dt.getProperties();
		Iterator<IDataEntityProperty> it = dynPropColl.iterator();

		while (it.hasNext()) {
			IDataEntityProperty dataEntityProp = it.next();
			// 实体字段
			if (dataEntityProp instanceof EntryProp) {
			} else {
				if (dataEntityProp.getName().equals(propertyName)) {
					// The first property with the exact name wins, and its display name is
					// converted with toString.
					return dataEntityProp.getDisplayName().toString();
				}
			}
		}
		// Null signals that no top-level non-entry field carries this name.
		return null;
	}

	/**
	 * 取出指定分录的所有字段名称,子分录字段除外
	 * 
	 * @param dt
	 * @param entryName
	 * @return
	 */
	public static String[] getAllPropertyName4Entry(IDataEntityType dt, String entryName) {

		// Collects fields from any entry named entryName, whether it sits at the top level or one
		// level inside another entry; deeper nesting is not searched.
		DynamicPropertyCollection dynPropColl = (DynamicPropertyCollection) dt.getProperties();
		Iterator<IDataEntityProperty> it = dynPropColl.iterator();
		ArrayList<String> arPropName = new ArrayList<String>();

		while (it.hasNext()) {
			IDataEntityProperty dataEntityProp = it.next();
			// 实体字段

			if (dataEntityProp instanceof EntryProp && dataEntityProp.getName().equals(entryName)) {

				// Top-level match: takes the entry's row type and adds its non-entry fields,
				// leaving nested sub-entries out.
				DataEntityPropertyCollection entry = ((EntryProp) dataEntityProp).getDynamicCollectionItemPropertyType()
						.getProperties();
				Iterator<IDataEntityProperty> itEntry = entry.iterator();
				while (itEntry.hasNext()) {
					IDataEntityProperty dataEntityPropEntry = itEntry.next();
					if (dataEntityPropEntry instanceof EntryProp) {
					} else {
						arPropName.add(dataEntityPropEntry.getName());
					}
				}

			} else {
				// For every other top-level entry, looks among its properties for a sub-entry
				// named entryName and adds that sub-entry's non-entry fields.
				if (dataEntityProp instanceof EntryProp) {
					DataEntityPropertyCollection entry = ((EntryProp) dataEntityProp)
							.getDynamicCollectionItemPropertyType().getProperties();
					Iterator<IDataEntityProperty> itEntry = entry.iterator();
					while (itEntry.hasNext()) {
						IDataEntityProperty dataEntityPropEntry = itEntry.next();

						if (dataEntityPropEntry instanceof EntryProp
								&& dataEntityPropEntry.getName().equals(entryName)) {

							DataEntityPropertyCollection subEntry = ((EntryProp) dataEntityPropEntry)
									.getDynamicCollectionItemPropertyType().getProperties();
							Iterator<IDataEntityProperty> itSubEntry = subEntry.iterator();
							while (itSubEntry.hasNext()) {
								IDataEntityProperty dataEntityPropSubEntry = itSubEntry.next();
								if (dataEntityPropSubEntry instanceof EntryProp) {
								} else {
									arPropName.add(dataEntityPropSubEntry.getName());
								}
							}

						}
					}
				}
			}
		}

		// If entryName matches entries at both levels, the fields of all of them are appended in
		// walk order, so duplicate names are possible; no match gives an empty array.
		return arPropName.toArray(new String[] {});
	}

	/**
	 * 取得字段的标题
	 * 
	 * @param dt
	 * @param entryName
	 * @param propertyName
	 * @return
	 */
	public static String getEntryPropertyAlias(IDataEntityType dt, String entryName, String propertyName) {

		// Searches the same two levels as getAllPropertyName4Entry: an entry named entryName at
		// the top level, or a sub-entry of that name inside another entry.
		DynamicPropertyCollection dynPropColl = (DynamicPropertyCollection) dt.getProperties();
		Iterator<IDataEntityProperty> it = dynPropColl.iterator();

		while (it.hasNext()) {
			IDataEntityProperty dataEntityProp = it.next();
			// 实体字段
			if (dataEntityProp instanceof EntryProp && dataEntityProp.getName().equals(entryName)) {
				DataEntityPropertyCollection entry = ((EntryProp) dataEntityProp).getDynamicCollectionItemPropertyType()
						.getProperties();
				Iterator<IDataEntityProperty> itEntry = entry.iterator();
				while (itEntry.hasNext()) {
					IDataEntityProperty dataEntityPropEntry = itEntry.next();
					// Unlike the name lister, this inner scan does not skip entry properties, so
					// propertyName can also match a sub-entry of the entry and return its display
					// name.
					if (dataEntityPropEntry.getName().equals(propertyName)) {
						return dataEntityPropEntry.getDisplayName().toString();
					}
				}

			} else {
				if (dataEntityProp instanceof EntryProp) {
					DataEntityPropertyCollection entry = ((EntryProp) dataEntityProp)
							.getDynamicCollectionItemPropertyType().getProperties();
					Iterator<IDataEntityProperty> itEntry = entry.iterator();
					while (itEntry.hasNext()) {
						IDataEntityProperty dataEntityPropEntry = itEntry.next();

						if (dataEntityPropEntry instanceof EntryProp
								&& dataEntityPropEntry.getName().equals(entryName)) {

							DataEntityPropertyCollection subEntry = ((EntryProp) dataEntityPropEntry)
									.getDynamicCollectionItemPropertyType().getProperties();
							Iterator<IDataEntityProperty> itSubEntry = subEntry.iterator();
							while (itSubEntry.hasNext()) {
								IDataEntityProperty dataEntityPropSubEntry = itSubEntry.next();
								// Returns the first match found during the walk; once a match
								// returns, later entries are not examined.
								if (dataEntityPropSubEntry.getName().equals(propertyName)) {
									return dataEntityPropSubEntry.getDisplayName().toString();
								}
							}

						}
					}
				}
			}
		}

		// Null when no entry of that name holds a property with that name.
		return null;
	}

	/**
	 * 判断应用是否存在.
	 * 
	 * @param bizAppId 应用标识
	 * @return true: 存在
	 */
	public static boolean isBizAppExist(String bizAppId) {
		// Any exception from loading or reading the app record is logged and reported as false, so
		// callers never see an error from this check.
		try {
			// Reads the app by id through the cache, fetching only isv, deploystatus and visible;
			// a missing record means the app does not exist.
			DynamicObject obj = BusinessDataServiceHelper.loadSingleFromCache(bizAppId, "bos_devportal_bizapp",
					"isv,deploystatus,visible");
			if (obj == null) {
				return false;
			}

			String isv = obj.getString("isv");
			String deploystatus = obj.getString("deploystatus");

			// True only when isv equals the literal compared here and deploystatus is 2; the
			// visible field is loaded but not consulted.
			if ("kingdee".equals(isv) && "2".equals(deploystatus)) {
				return true;
			}

			// A different isv with deploy status 2 gives false here, and any other deploy status
			// falls through to the final false, so the literal isv with status 2 is the single
			// path to true.
			if (!"kingdee".equals(isv) && "2".equals(deploystatus)) {
				return false;
			}
		} catch (Exception e) {
			logger.error("MetaDataHelperException:", e);
			return false;
		}
		return false;
	}

	/**
	 * 判断成本核算是否存在
	 *
	 * @return
	 */
	public static boolean isBizAppExistCal() {
		// Each wrapper passes a fixed app id to isBizAppExist and keeps its rules: missing,
		// differently owned, otherwise deployed or unreadable apps all give false.
		return isBizAppExist("/KIUHEXROK3D");
	}

	/**
	 * 判断应付应用是否存在.
	 *
	 * @return boolean
	 */
	public static boolean isBizAppExistAp() {
		return isBizAppExist("+HKZHSKFXOX");
	}

	/**
	 * Checks a single fixed app id through isBizAppExist, with the same true and false cases as
	 * the wrappers around it.
	 */
	public static boolean isBizAppExistAr() {
		return isBizAppExist("/BBRH+122=39");
	}

	/**
	 * Same lookup as the other wrappers, keyed by its own fixed id.
	 */
	public static boolean isBizAppExistCas() {
		return isBizAppExist("d2bb1733000000ac");
	}

	/**
	 * 采购管理
	 * 
	 * @return
	 */
	public static boolean isBizAppExistPom() {
		return isBizAppExist("064+TL0DU6T9");
	}

	/**
	 * 通过FormId获取单据界面配置
	 * 
	 * @param formid
	 * @return
	 */
	public static FormConfig getFormConfig(String formid) {
		// Delegates to FormMetadataCache, so the configuration comes from the form metadata cache
		// rather than a fresh read.
		return FormMetadataCache.getFormConfig(formid);
	}

	/**
	 * 通过FormId获取单据主实体
	 * 
	 * @param formId
	 * @return
	 */
	public static MainEntity getMainEntity(String formId) {
		// Resolves the form number to a metadata id, then reads the entity metadata and casts it
		// to EntityMetadata.
		String id = MetadataDao.getIdByNumber(formId, MetaCategory.Entity);
		EntityMetadata meta =
				(EntityMetadata) MetadataDao.readMeta(id, MetaCategory.Entity);
		// A null read yields null, letting callers test for a missing form here.
		if (meta == null) {
			return null;
		}
		return meta.getRootEntity();
	}

}
